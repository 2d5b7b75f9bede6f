/*
 * Callback pair: a method for the work itself and one for completion.
 */
package d4k.adnk.my;

public interface IAsyncCallback {
	void workToDo();
	void onComplete();
}
