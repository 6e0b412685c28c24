package com.velsavan.lint.handlers.base;

/**
 * 收集扫描过程中的数据
 */
public abstract class AbsHandler implements IHandler {
}
