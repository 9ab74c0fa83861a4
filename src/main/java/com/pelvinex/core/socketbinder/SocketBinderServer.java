/*
 * Carries binder-style transactions over local sockets in both directions. dispatch is the
 * receiving side: it unpacks bytes laid out as SocketBinderClient.transact writes them, rebuilds
 * the inner Parcel and passes it to the registered SocketBinderHandler. transact is the sending
 * side. It packs the same way but sends through callRemote to a fixed socket name, using a
 * one-byte length prefix instead of the magic header.
 */
package com.pelvinex.core.socketbinder;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SocketBinderServer implements IBinder{

    /**
     * Must be set before dispatch runs. With none, the onTransact call throws inside the try and
     * dispatch returns null.
     */
    private SocketBinderHandler handler = null;

    public void setHandler(SocketBinderHandler handler) {
        this.handler = handler;
    }
    
    public byte[] dispatch(byte[] request) {
        
        byte[] res = null;
        
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        
        data.unmarshall(request, 0, request.length);
        data.setDataPosition(0);
        
        // Reads in the order the sender wrote: first the int code, then the byte array holding the
        // marshalled data Parcel, which is unmarshalled into its own Parcel.
        int code = data.readInt();
        byte[] realByte = data.createByteArray();
        Parcel dataCC = Parcel.obtain();
        dataCC.unmarshall(realByte, 0, realByte.length);
        
        boolean r;
        try {
            dataCC.setDataPosition(0);
            r = handler.onTransact(code, dataCC, reply, 0);
            
            // Only a true return with a non-empty reply yields bytes; false, an empty reply or an
            // exception gives null.
            if(r) {
                reply.setDataPosition(0);
                byte[] replyResult = reply.marshall();
                if (replyResult.length != 0) {
                    res = new byte[replyResult.length];
                    System.arraycopy(replyResult, 0, res, 0, replyResult.length);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        // All three pooled Parcels are recycled on every path that reaches this point, including
        // after a handler exception.
        dataCC.recycle();
        data.recycle();
        reply.recycle();
        
        return res;
    }
    
    @Override
    public void dump(FileDescriptor fd, String[] args) {
    }

    @Override
    public void dumpAsync(FileDescriptor fd, String[] args) {
    }

    @Override
    public String getInterfaceDescriptor() {
        return null;
    }

    @Override
    public boolean pingBinder() {
        return false;
    }

    @Override
    public boolean isBinderAlive() {
        return false;
    }

    @Override
    public IInterface queryLocalInterface(String descriptor) {
        return null;
    }

    @Override
    public boolean transact(int code, Parcel data, Parcel reply, int flags) {
        
        Parcel pp = Parcel.obtain();
        
        data.setDataPosition(0);
        pp.writeInt(code);
        pp.writeByteArray(data.marshall());
        pp.setDataPosition(0);
        byte[] temp = pp.marshall();
        byte[] r = new byte[temp.length];
        System.arraycopy(temp, 0, r, 0, temp.length);
        r = callRemote(r);
        
        if (r != null) {
            reply.setDataPosition(0);
            reply.unmarshall(r, 0, r.length);
            reply.setDataPosition(0);
        }
        pp.recycle();
        // Returns true whatever callRemote produced. A null result leaves reply untouched.
        return true;
    }

    /** The host's binder interface has this hidden method too; no shell commands are taken. */
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            android.os.ShellCallback callback, android.os.ResultReceiver resultReceiver) {
    }

    @Override
    public void linkToDeath(DeathRecipient recipient, int flags) {
    }

    @Override
    public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
        return false;
    }

    public byte[] callRemote(byte[] data) {
        
        byte[] res = null;
        LocalSocket sock = new LocalSocket();
        try {
            LocalSocketAddress sockAddr = new LocalSocketAddress("_DRARIVIK_ALTEREL_LOCKER_IPC_");
            sock.connect(sockAddr);
            InputStream is = null;
            OutputStream os = null;
            if (sock.isConnected()) {
                os = sock.getOutputStream();
                // write(int) keeps only the low 8 bits, so the length goes out as one byte. read()
                // below likewise returns the peer's length byte as 0 to 255, or -1 at end of
                // stream.
                os.write(data.length);
                os.write(data);
                os.flush();
                is = sock.getInputStream();
                
                int readLen = is.read();
                // End of stream before the length byte gives null. A length of 0 gives an empty
                // array, which transact unmarshalls as an empty reply.
                if (-1 == readLen) {
                    res = null;
                } else {
                    res = new byte[readLen];
                    int off = 0;
                    while (off < readLen) {
                        int n = is.read(res, off, readLen - off);
                        if (n < 0) {
                            res = null;
                            break;
                        }
                        off += n;
                    }
                }
            }
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            if (sock != null) {
                sock.close();
            }
        } catch (IOException e) {
            // connection failures leave the result empty
        }
        
        return res;
    }
}
