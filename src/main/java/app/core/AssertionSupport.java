/*
 * Records once, when the class loads, whether Java assertions are disabled for it.
 */
package app.core;

final class AssertionSupport
{

    static final boolean assertionsOff;

    static
    {
        assertionsOff = !AssertionSupport.class.desiredAssertionStatus();
    }

    private AssertionSupport()
    {
    }

}
