/*
 * Adds nothing to AbsDetector; collecting detectors inherit its export step unchanged.
 */
package com.velsavan.lint.base

abstract class BaseCollectDetector<T> : AbsDetector<T>() {

}
