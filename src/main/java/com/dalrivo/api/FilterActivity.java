/*
 * Adds nothing to AFilterActivity; it only gives that class a concrete subclass in this package.
 */
package com.dalrivo.api;

import com.dalrivo.deal.AFilterActivity;

public class FilterActivity extends AFilterActivity {

}
