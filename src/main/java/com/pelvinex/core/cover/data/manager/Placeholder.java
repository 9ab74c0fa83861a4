/*
 * Package-level class with no members and no behaviour.
 */
package com.pelvinex.core.cover.data.manager;

class Placeholder {

}
