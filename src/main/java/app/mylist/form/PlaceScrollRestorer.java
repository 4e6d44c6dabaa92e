/*
 * Runnable that scrolls the place form's scroll view to a saved pair, with x at index 0 and y at
 * 1.
 */
package app.mylist.form;

class PlaceScrollRestorer implements Runnable {
    final int[] scrollPosition;
    final MyListPlaceFragment owner;

    PlaceScrollRestorer(MyListPlaceFragment owner, int[] scrollPosition) {
        this.owner = owner;
        this.scrollPosition = scrollPosition;
    }

    @Override
    public void run() {
        owner.viewHolder.scrollView.scrollTo(
                scrollPosition[0],
                scrollPosition[1]
        );
    }
}
