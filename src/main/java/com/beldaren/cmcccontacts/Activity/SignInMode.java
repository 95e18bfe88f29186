/*
 * Enumerates the two values Sign and Lottery.
 */
package com.beldaren.cmcccontacts.Activity;

enum SignInMode {
	Sign, Lottery
}
