// Stand-in for Baidu Frontia's FrontiaApplication: the push SDK's Application base class.
package com.baidu.frontia;

import android.app.Application;

/**
 * Empty here, while the SDK's class sets up Frontia on start.
 */
public class FrontiaApplication extends Application {
}
