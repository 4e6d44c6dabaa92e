package app.mylist.form;

/**
 * Posted from view restore; it scrolls the create form to the saved {x, y} once layout has run.
 */
class RestoreScrollRunnable implements Runnable {
    final MyListProductCreateFragment fragment;
    final int[] position;

    RestoreScrollRunnable(MyListProductCreateFragment fragment, int[] position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.views.scrollView.scrollTo(position[0], position[1]);
    }
}
