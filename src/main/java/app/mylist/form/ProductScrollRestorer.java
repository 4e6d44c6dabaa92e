/*
 * Runnable that scrolls the product fragment's scroll view to a saved x and y, taken from the
 * first two entries of the position array.
 */
package app.mylist.form;

class ProductScrollRestorer
        implements Runnable {

    final MyListProductFragment fragment;
    final int[] position;

    ProductScrollRestorer(MyListProductFragment fragment,
                          int[] position) {

        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {

        fragment.views.scrollView
                .scrollTo(position[0], position[1]);
    }
}
