/*
 * Runs every callback's workToDo in order on a background thread, then each onComplete on the UI
 * thread.
 */
package d4k.adnk.my;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<IAsyncCallback, Integer, Boolean>
{
    IAsyncCallback[] _params;

    @Override
    protected Boolean doInBackground(IAsyncCallback... callbacks)
    {
        // Saved here because onPostExecute receives only the Boolean result, not the callbacks.
        _params = callbacks;
        for (IAsyncCallback cb : callbacks)
        {
            cb.workToDo();
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean b)
    {
        for (IAsyncCallback cb : _params)
        {
            cb.onComplete();
        }
    }
}
