// Stand-in for the mediation SDK's image-loader hook (com.dallara.shadow): no members are called.
package com.dallara.shadow.base;

public interface IImageLoader {
}
