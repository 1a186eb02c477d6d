/*
 * Stand-in for the device runtime's javax.microedition.plaf.PlatformFactory: the factory that Swing
 * asks for each component's delegate. The host registers one with setPlatformFactory; the micro look
 * and feel's defaults answer UIManager.getUI through it.
 */
package javax.microedition.plaf;

import javax.swing.plaf.ComponentUI;

public abstract class PlatformFactory {

    private static PlatformFactory platformFactory;

    public static void setPlatformFactory(PlatformFactory factory) {
        platformFactory = factory;
    }

    public static PlatformFactory getPlatformFactory() {
        return platformFactory;
    }

    /** Creates the delegate for the given component and hands it to the component. */
    public abstract ComponentUI createPlatformObject(Object component);

    public abstract Class getPlatformClass(Class componentClass);

    public abstract ComponentUI getPlatformObject(Object component);
}
