/*
 * Subclasses FileProvider, adding no behavior of its own.
 */
package com.privedex.datamodel;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
