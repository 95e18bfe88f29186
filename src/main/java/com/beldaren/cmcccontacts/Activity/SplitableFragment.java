/*
 * Support-library Fragment subclass that declares no members of its own.
 */
package com.beldaren.cmcccontacts.Activity;

import android.support.v4.app.Fragment;

public class SplitableFragment extends Fragment {

}
