// Stand-in for AndEngine's HorizontalAlign: how Text aligns its lines.
package org.anddev.andengine.util;

public enum HorizontalAlign {
    CENTER
}
