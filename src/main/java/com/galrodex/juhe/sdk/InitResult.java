package com.galrodex.juhe.sdk;

/**
 * What the aggregator reports of its init to IFenriDorListener.onInitResult.
 */
public class InitResult {
}
