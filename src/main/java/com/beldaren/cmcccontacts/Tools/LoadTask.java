/*
 * AsyncTask that AsyncLoader runs. doInBackground calls HttpHelper.postForm off the UI thread with
 * the owner's value and key, and onPostExecute, on the UI thread, passes the reply through
 * DesCrypto.decrypt and hands the result to the owner's callback.
 */
package com.beldaren.cmcccontacts.Tools;

import android.os.AsyncTask;

final class LoadTask extends AsyncTask {
    final AsyncLoader owner;
    
    LoadTask(AsyncLoader owner) {
        this.owner = owner;
    }
    @Override
    protected final Object doInBackground(Object... paramArrayOfParams) {
        
    	// value and key are read here, after AsyncLoader.load has set them and before it calls
    	// execute.
    	String a = HttpHelper.postForm(this.owner.value, this.owner.key);
        return a;
    }
    
    @Override
    protected final void onPostExecute(Object result) {
        
        String str1 = (String)result;
        super.onPostExecute(str1);
        // If decrypting throws, the callback receives null instead of text.
        try {
            String encrypt = DesCrypto.decrypt(str1);
            owner.callback.onResult(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
            owner.callback.onResult(null);
        }
        
    }

}
