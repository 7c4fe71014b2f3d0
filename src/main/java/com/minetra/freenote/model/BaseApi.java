package com.minetra.freenote.model;

/**
 * 远程API封装
 */
public abstract class BaseApi<Req, Rsp> {

}
