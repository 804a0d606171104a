package cc.seltavik.com.chefchili.utils;

/**
 * Declares no members.
 */
public abstract class StubUtils {}
