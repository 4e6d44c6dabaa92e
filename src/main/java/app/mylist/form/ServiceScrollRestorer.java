/*
 * Runnable that scrolls the service form's scroll view to a saved pair, with x at index 0 and y at
 * 1.
 */
package app.mylist.form;

class ServiceScrollRestorer implements Runnable {
    final int[] scrollPosition;
    final MyListServiceFragment owner;

    ServiceScrollRestorer(MyListServiceFragment owner, int[] scrollPosition) {
        this.owner = owner;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        owner.views.scrollView.scrollTo(
                scrollPosition[0],
                scrollPosition[1]
        );
    }
}
