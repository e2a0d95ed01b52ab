/*
 * Deprecated component that exposes a Handle through getHandle().
 */
package app.core;

@Deprecated
public interface HandleProvider extends Component {

    Handle getHandle();
}
