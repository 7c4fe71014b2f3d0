package com.sylavex.adrender;

import com.dallara.shadow.base.XMCustomParams;

/**
 * 自定义参数配置类
 */
public class RewardCustomParams extends XMCustomParams {
}
