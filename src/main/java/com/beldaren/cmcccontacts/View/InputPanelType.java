/*
 * Two kinds of input panel: the default one and the emoji one.
 */
package com.beldaren.cmcccontacts.View;

public enum InputPanelType
{
  DEFAULT,
  EMOJI
}
