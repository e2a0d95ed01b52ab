/*
 * No-op Transition.TransitionListener, so subclasses override only the callbacks they care about.
 */
package app.core;

public class EmptyTransitionListener implements Transition.TransitionListener {

    @Override
    public void onCancel() {
    }

    @Override
    public void onEnd() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onUpdate(final Transition p1) {
    }
}
