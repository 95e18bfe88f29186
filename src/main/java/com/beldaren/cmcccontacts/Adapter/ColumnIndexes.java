/*
 * Fixed cursor positions matching ChatMessageAdapter.COLUMNS: each field holds the index of its
 * column name, e.g. msgBox 16 is msg_box and lockedMms 20 is the second locked.
 */
package com.beldaren.cmcccontacts.Adapter;

public final class ColumnIndexes
{

    public int transportType = 0;
    public int id = 1;
    public int address = 3;
    public int body = 4;
    public int date = 5;
    public int type = 7;
    public int status = 8;
    public int locked = 9;
    public int errorCode = 10;
    public int sub = 11;
    public int subCs = 12;
    public int mType = 15;
    public int msgBox = 16;
    public int deliveryReport = 17;
    public int readReport = 18;
    public int errorType = 19;
    public int lockedMms = 20;

}
