/*
 * Defines a Binder IPC contract of twelve calls and both of its sides. Stub is what a service
 * subclasses to receive transactions, and Proxy is what a client gets from asInterface to send
 * them. Each proxy call writes the interface token and then its arguments into a Parcel, sends
 * them under a fixed transaction code, and reads back an exception marker followed by the result.
 * On the other side, onTransact checks the token, reads the arguments in the same order, calls the
 * matching method, and writes the marker and then the result. The codes and the argument order
 * must stay identical on both sides, so a change to one side must be mirrored in the other.
 * Default is a no-op implementation that returns 0 or null.
 */
package fr.dalvevio.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

// Interface AIDL publiée par le service Dalvevio.
public interface IDalvevio extends IInterface {
    /**
     * Every proxy call writes this token first, and enforceInterface in onTransact checks it.
     * asInterface also uses it to look up a local implementation, so a peer built with a different
     * string is rejected.
     */
    public static final String DESCRIPTOR = "fr.dalvevio.client.IDalvevio";

    int version() throws RemoteException;
    void demander(String cle, String raison) throws RemoteException;
    void retirer(String cle) throws RemoteException;
    String etat() throws RemoteException;
    void prechauffer() throws RemoteException;
    /**
     * The only call that carries file descriptors and a callback. pfds travels as a typed array
     * and rappel as a strong binder, so the service side can call back into the caller's process
     * through IRappel.
     */
    String lancer(String json, ParcelFileDescriptor[] pfds,
                  IRappel rappel) throws RemoteException;
    void annuler(String id) throws RemoteException;
    String acces() throws RemoteException;
    void demanderAcces(String raison) throws RemoteException;
    String modeles() throws RemoteException;
    void telecharger() throws RemoteException;
    String compte() throws RemoteException;

    public abstract static class Stub extends Binder implements IDalvevio {
        /**
         * The codes are consecutive offsets from FIRST_CALL_TRANSACTION, in declaration order; for
         * example compte is FIRST_CALL_TRANSACTION + 11. Stub and Proxy both read these constants,
         * so renumbering one changes the wire format for any peer built separately.
         */
        static final int TRANSACTION_version = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_demander = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_retirer = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_etat = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_prechauffer = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_lancer = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_annuler = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_acces = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_demanderAcces = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_modeles = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_telecharger = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_compte = (IBinder.FIRST_CALL_TRANSACTION + 11);


        /**
         * Registering this object under DESCRIPTOR makes queryLocalInterface return it within the
         * same process, which lets asInterface skip the Proxy.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder whose local interface is an IDalvevio is returned as is,
         * so calls become plain Java calls with no parceling. Any other binder is wrapped in a
         * Proxy that parcels every call.
         */
        public static IDalvevio asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IDalvevio))
                ? new Proxy(iBinder) : (IDalvevio) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // The token is checked only for codes in the user call range. System codes such as
            // INTERFACE_TRANSACTION arrive without one and would fail enforceInterface.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            // A descriptor query is answered with DESCRIPTOR, and no method is called.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }

            // Each case writes writeNoException before any result, because Proxy calls
            // readException before it reads the result. Skipping the marker would shift every
            // value that follows it.
            switch (code) {
                case TRANSACTION_version:
                    int result0 = this.version();
                    reply.writeNoException();
                    reply.writeInt(result0);
                    break;
                case TRANSACTION_demander:
                    // The two strings are read in the order Proxy.demander writes them, key first
                    // and then permission.
                    this.demander(data.readString(), data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_retirer:
                    this.retirer(data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_etat:
                    String result1 = this.etat();
                    reply.writeNoException();
                    reply.writeString(result1);
                    break;
                case TRANSACTION_prechauffer:
                    this.prechauffer();
                    reply.writeNoException();
                    break;
                case TRANSACTION_lancer:
                    // The three arguments are read in the order the proxy writes them: the string,
                    // the typed array rebuilt with ParcelFileDescriptor.CREATOR, and the strong
                    // binder turned into an IRappel by IRappel.Stub.asInterface.
                    String result2 = this.lancer(data.readString(),
                        data.createTypedArray(ParcelFileDescriptor.CREATOR),
                        IRappel.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeString(result2);
                    break;
                case TRANSACTION_annuler:
                    this.annuler(data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_acces:
                    String result4 = this.acces();
                    reply.writeNoException();
                    reply.writeString(result4);
                    break;
                case TRANSACTION_demanderAcces:
                    this.demanderAcces(data.readString());
                    reply.writeNoException();
                    break;
                case TRANSACTION_modeles:
                    String result5 = this.modeles();
                    reply.writeNoException();
                    reply.writeString(result5);
                    break;
                case TRANSACTION_telecharger:
                    this.telecharger();
                    reply.writeNoException();
                    break;
                case TRANSACTION_compte:
                    String result6 = this.compte();
                    reply.writeNoException();
                    reply.writeString(result6);
                    break;
                default:
                    // Codes outside this table go to Binder.onTransact, which handles the system
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells the binder that the code was handled and the reply is ready.
            return true;
        }


        /**
         * Client-side implementation that wraps a remote binder. Every method repeats the same
         * sequence of obtain, write token, write arguments, transact, readException, read result,
         * and recycle.
         */
        private static class Proxy implements IDalvevio {

            private IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            /**
             * Returns the wrapped remote binder, not this wrapper, so the caller can pass on or
             * compare the real binder.
             */
            public IBinder asBinder() { return mRemote; }
            public String getInterfaceDescriptor() { return DESCRIPTOR; }

            @Override
            public int version() throws RemoteException {
                // Both parcels come from Parcel.obtain. The finally block recycles them even when
                // transact or readException throws.
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();

                try {
                    int result;
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    // Flags 0 makes this a two-way call, so the calling thread waits until the
                    // service writes its reply.
                    mRemote.transact(Stub.TRANSACTION_version, mData, mReply, 0);
                    // An exception reported by the service is rethrown here, before the result is
                    // read.
                    mReply.readException();
                    result = mReply.readInt();
                    return result;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void demander(String key, String permission) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mData.writeString(key);
                    mData.writeString(permission);
                    // The key and the permission are written in the order onTransact reads them;
                    // swapping the writes would swap the values on the service side.
                    mRemote.transact(Stub.TRANSACTION_demander, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void retirer(String key) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mData.writeString(key);
                    mRemote.transact(Stub.TRANSACTION_retirer, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public String etat() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String result;
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mRemote.transact(Stub.TRANSACTION_etat, mData, mReply, 0);
                    mReply.readException();
                    result = mReply.readString();
                    return result;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void prechauffer() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mRemote.transact(Stub.TRANSACTION_prechauffer, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public String lancer(String requestJson, ParcelFileDescriptor[] files, IRappel rappel) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String result;
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mData.writeString(requestJson);
                    // Flag 0 writes each descriptor with no special parcelable flags; the service
                    // rebuilds the array with createTypedArray.
                    mData.writeTypedArray(files, 0);
                    // The binder of rappel is written so the service can read it with
                    // readStrongBinder and call methods on it.
                    mData.writeStrongInterface(rappel);
                    mRemote.transact(Stub.TRANSACTION_lancer, mData, mReply, 0);
                    mReply.readException();
                    result = mReply.readString();
                    return result;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void annuler(String id) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mData.writeString(id);
                    mRemote.transact(Stub.TRANSACTION_annuler, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public String acces() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String result;
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mRemote.transact(Stub.TRANSACTION_acces, mData, mReply, 0);
                    mReply.readException();
                    result = mReply.readString();
                    return result;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void demanderAcces(String raison) throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mData.writeString(raison);
                    mRemote.transact(Stub.TRANSACTION_demanderAcces, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public String modeles() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String result;
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mRemote.transact(Stub.TRANSACTION_modeles, mData, mReply, 0);
                    mReply.readException();
                    result = mReply.readString();
                    return result;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public void telecharger() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mRemote.transact(Stub.TRANSACTION_telecharger, mData, mReply, 0);
                    mReply.readException();
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }

            @Override
            public String compte() throws RemoteException {
                Parcel mData = Parcel.obtain();
                Parcel mReply = Parcel.obtain();
                try {
                    String result;
                    String descriptor = DESCRIPTOR;
                    mData.writeInterfaceToken(descriptor);
                    mRemote.transact(Stub.TRANSACTION_compte, mData, mReply, 0);
                    mReply.readException();
                    result = mReply.readString();
                    return result;
                } finally {
                    mReply.recycle();
                    mData.recycle();
                }
            }
        }
    }

    // Implémentation vide : renvoie null ou 0 partout.
    class Default implements IDalvevio {

        /**
         * Returns 0 without any transaction.
         */
        @Override
        public int version() {
            return 0;
        }

        @Override
        public void demander(String cle, String raison) {
        }

        @Override
        public void retirer(String cle) {
        }

        @Override
        public String etat() {
            return null;
        }

        @Override
        public void prechauffer() {
        }

        /**
         * Returns null without touching pfds or rappel.
         */
        @Override
        public String lancer(String json, ParcelFileDescriptor[] pfds, IRappel rappel) {
            return null;
        }

        @Override
        public void annuler(String id) {
        }

        @Override
        public String acces() {
            return null;
        }

        @Override
        public void demanderAcces(String raison) {
        }

        @Override
        public String modeles() {
            return null;
        }

        @Override
        public void telecharger() {
        }

        @Override
        public String compte() {
            return null;
        }

        /**
         * No binder exists behind this implementation, so there is nothing to send or link to.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
