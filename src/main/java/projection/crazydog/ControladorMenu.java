/*
 * Declares a static putMundos method with an empty body, so calling it changes nothing.
 */
package projection.crazydog;

import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

public class ControladorMenu {

    static void putMundos(Scene mainScene, BaseGameActivity mundo){
    }
}
