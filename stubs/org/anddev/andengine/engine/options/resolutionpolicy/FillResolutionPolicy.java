// Stand-in for AndEngine GLES1's FillResolutionPolicy (the surface fills the screen).
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
