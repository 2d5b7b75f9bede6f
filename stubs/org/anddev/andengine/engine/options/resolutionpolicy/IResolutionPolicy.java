// Stand-in for AndEngine GLES1's IResolutionPolicy: nothing is drawn, so a policy only names itself.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
