// Stand-in for Minecraft's client options: camera type and key mappings.
package net.minecraft.client;

import java.util.*;

public class Options {
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public CameraType m_92176_() { return cameraType; }
    public void setCameraType(CameraType cameraType) { this.cameraType = cameraType; }
}
