// Stand-in for the mediation SDK's reward-video material (com.dallara.shadow): no members are called.
package com.dallara.shadow.mediation.source;

public interface IRewardVideoMaterial {
}
