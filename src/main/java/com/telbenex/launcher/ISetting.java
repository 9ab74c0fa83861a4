package com.telbenex.launcher;

/**
 * The launcher's settings as another process reads them: whether icons show, and the grid's
 * columns and rows.
 */
public interface ISetting {
    boolean isShowIcons() throws android.os.RemoteException;

    int getColumns() throws android.os.RemoteException;

    int getRows() throws android.os.RemoteException;
}
