/*
 * Sends binder transactions to a local socket server instead of going through the binder driver.
 * transact packs the call code and the marshalled request parcel into an envelope parcel and turns
 * it into bytes. sendRequest opens a new LocalSocket to the stored address for each call, writes a
 * framed request and reads a framed reply. Those reply bytes are unmarshalled into the caller's
 * reply parcel. The other IBinder methods do nothing or return fixed values.
 */
package com.pelvinex.core.socketbinder;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteOrder;

public class SocketBinderClient implements IBinder{

    /**
     * Read timeout passed to setSoTimeout for every socket. It is static, so all instances share
     * the same 5000 ms.
     */
    private static int timeoutMillis = 5 * 1000;
    /**
     * Socket name given to LocalSocketAddress. The single-argument constructor places it in the
     * abstract namespace.
     */
    private String address;

    public SocketBinderClient(String address) {
        this.address = address;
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
        
        // The envelope holds the call code followed by the request bytes, and is recycled before
        // transact returns.
        Parcel pp = Parcel.obtain();
        
        data.setDataPosition(0);
        pp.writeInt(code);
        // writeByteArray writes a length prefix before the bytes, so the server can read the int
        // code and then the embedded parcel.
        pp.writeByteArray(data.marshall());
        pp.setDataPosition(0);
        byte[] temp = pp.marshall();
        byte[] r = new byte[temp.length];
        System.arraycopy(temp, 0, r, 0, temp.length);
        // r becomes null on any failure, and in that case the reply parcel is left untouched.
        r = sendRequest(r);
        
        if (r != null) {
            reply.setDataPosition(0);
            // The reply's contents are replaced with the server's bytes, and the position is
            // rewound so the caller reads from the start.
            reply.unmarshall(r, 0, r.length);
            reply.setDataPosition(0);
        }
        pp.recycle();
        return false;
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
    
    /**
     * Returns the reply payload, or null in these cases: connect fails, the magic header differs,
     * the reply length is over the buffer limit, zero or negative, the version is older, the
     * stream ends early, or an exception is thrown.
     */
    public byte[] sendRequest(byte[] request) {
        byte[] res = null;
        
        LocalSocket sock = new LocalSocket();
        
        // Eight-byte marker written before every request and expected at the start of every reply.
        byte[] HEADER_MAGIC = new byte[]{75, 73, 78, 71, 83, 79, 70, 84};
        // Written in each request; a reply carrying a lower version is logged and dropped.
        final int PROTOCAL_VER = 1;
        
        try {
            LocalSocketAddress sockAddr = new LocalSocketAddress(address);
            sock.connect(sockAddr);
            
            if (!sock.isConnected()) {
                return res;
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            return res;
        }

        try {
            try {
                // 加大发送和接收的buffer大小。
                sock.setReceiveBufferSize(32 * 1024);
                sock.setSendBufferSize(32 * 1024);

                //需要设置超时时间。
                sock.setSoTimeout(timeoutMillis);

            } catch (Exception e) {
                // keep using the connection with its default settings
            }
           
            OutputStream os = null;
            InputStream is = null;
            try {
                os = sock.getOutputStream();
                if (os != null) {
                    // Wire layout is 8 magic bytes, then a 4-byte version and a 4-byte length,
                    // both big-endian, then the payload. A 100-byte request therefore sends 116
                    // bytes.
                    byte[] reqLen = ByteOrderConverter.intToBytes(request.length, ByteOrder.BIG_ENDIAN);
                    byte[] protocalVer = ByteOrderConverter.intToBytes(PROTOCAL_VER, ByteOrder.BIG_ENDIAN);
                   
                    os.write(HEADER_MAGIC);
                    os.write(protocalVer);
                    os.write(reqLen);
                    os.write(request);
                    os.flush();
                }

                is = sock.getInputStream();
                if (is != null) {
                    
                    //read header and its verification
                    byte[] headerMagic = new byte[8];
                    is.read(headerMagic);
                    boolean isRightHD = false; 
                    // If any of the eight bytes differs, nothing more is read and res stays null.
                    if (headerMagic[0] == HEADER_MAGIC[0]
                            && headerMagic[1] == HEADER_MAGIC[1]
                            && headerMagic[2] == HEADER_MAGIC[2]
                            && headerMagic[3] == HEADER_MAGIC[3]
                            && headerMagic[4] == HEADER_MAGIC[4]
                            && headerMagic[5] == HEADER_MAGIC[5]
                            && headerMagic[6] == HEADER_MAGIC[6]
                            && headerMagic[7] == HEADER_MAGIC[7]) {
                        isRightHD = true;
                    }
                    
                    //read rest data
                    if (isRightHD) {
                        
                      //read protocol version and message length
                        byte[] versionBytes = new byte[4];
                        is.read(versionBytes);
                        final int protocalVer = ByteOrderConverter.bytesToInt(versionBytes, ByteOrder.BIG_ENDIAN);
                        
                        byte[] rl = new byte[4];
                        is.read(rl);
                        final int respondLen = ByteOrderConverter.bytesToInt(rl, ByteOrder.BIG_ENDIAN);
                        
                        // The reply length is limited to the socket's send buffer size, which was
                        // requested as 32 KiB above. A longer reply is not read and null is
                        // returned.
                        int bufferLen = sock.getSendBufferSize();
                        
                        if (respondLen <= bufferLen) {
                            if (protocalVer < PROTOCAL_VER) {
                                Log.d("SocketBinder", "PROTOCAL_VER ERROR");
                            } else if (respondLen > 0) {
                                res = new byte[respondLen];
                                int off = 0;
                                // A single read may return fewer bytes than asked, so this loops
                                // until the count is reached. For example, 1000 bytes may arrive
                                // as 600 and then 400. A -1 at end of stream discards the partial
                                // reply.
                                while (off < respondLen) {
                                    int n = is.read(res, off, respondLen - off);
                                    if (n < 0) {
                                        res = null;
                                        break;
                                    }
                                    off += n;
                                }
                            }
                        }
                    }
                }
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                    e.printStackTrace();
            } finally {
                // Runs on every path after a successful connect, including exceptions, so each
                // call's socket is closed.
                if (sock != null) {
                    try {
                        sock.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
       
        return res;
    }
}
