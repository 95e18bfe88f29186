/*
 * Stores the value, key and callback, then runs this instance's single LoadTask; an AsyncTask
 * executes only once, so each AsyncLoader supports one load call.
 */
package com.beldaren.cmcccontacts.Tools;

public final class AsyncLoader {
    
    String key;
    ResultCallback callback;
    String value;
    private LoadTask loadTask = new LoadTask(this);
    public final void load(String value,String key, ResultCallback callback) {
        this.callback = callback;
        this.value = value;
        this.key = key;
        this.loadTask.execute();
    }

}
