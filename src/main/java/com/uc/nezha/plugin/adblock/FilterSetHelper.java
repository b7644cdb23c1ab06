/*
 * Empty class with no members; FilterSet.addFilters only instantiates it.
 */
package com.uc.nezha.plugin.adblock;

final class FilterSetHelper {
}
