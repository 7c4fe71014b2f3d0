// Stand-in for the mediation SDK's custom vendor parameters (com.dallara.shadow): no members are called.
package com.dallara.shadow.base;

public class XMCustomParams {
}
