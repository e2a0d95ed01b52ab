// Stand-in for the 360-video player library bundled with the Tellalin ad SDK as
// com.tellalin.sdk360ext.md360director.vrlib (MD360Player4Android, repackaged; not in the tree, no registry serves it):
// a hotspot in the scene.
package com.tellalin.sdk360ext.md360director.vrlib.plugins;

import com.tellalin.sdk360ext.md360director.vrlib.model.MDPosition;

public interface IMDHotspot {
    MDPosition getPosition();
}
