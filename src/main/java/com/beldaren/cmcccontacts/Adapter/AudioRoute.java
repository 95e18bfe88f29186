package com.beldaren.cmcccontacts.Adapter;

/**
 * Audio output route for voice notices; VOICE is the loudspeaker, PHONE the earpiece.
 */
enum AudioRoute {
    VOICE/* 扬声器 */,  PHONE/* 听筒 */
}
