/*
 * Takes on LoginCallback under this package and adds no methods.
 */
package app.listeners;

import callbacks.LoginCallback;

public interface LoginListener extends LoginCallback {
}
