/*
 * Sits outside a com package, and its addFragment adds nothing, yet it is collected as Pages.
 */
package org.example;

class Pages {
    void addFragment() {
    }

    void open() {
        addFragment();
    }
}
