/*
 * The Binder callback that IDalvevio.lancer hands to the service: the service calls it back with
 * each text piece (morceau), each audio stream (audio), the final JSON (fin) or an error (erreur),
 * each tagged with the run's justificatif. Stub is what the client subclasses (ChannelCallback,
 * ContinuationCallback); Proxy is what the service gets from asInterface. The calls are one-way,
 * so the service never waits on the client.
 */
package fr.dalvevio.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

// Rappel AIDL d'une demande lancée chez Dalvevio.
public interface IRappel extends IInterface {
    /**
     * Every Proxy call writes this token first and onTransact checks it with enforceInterface, so
     * both sides must use exactly this string.
     */
    public static final String DESCRIPTOR = "fr.dalvevio.client.IRappel";

    void morceau(String justificatif, String texte) throws RemoteException;
    /**
     * pfd may be null; it travels as an int flag followed, when present, by the descriptor.
     */
    void audio(String justificatif, ParcelFileDescriptor pfd) throws RemoteException;
    void fin(String justificatif, String json) throws RemoteException;
    void erreur(String justificatif, String code, String message) throws RemoteException;

    /**
     * Subclasses implement the four methods. onTransact decodes each incoming call in the same
     * order Proxy wrote it and then dispatches it to them.
     */
    public abstract static class Stub extends Binder implements IRappel {
        /**
         * The codes follow the order of the methods. Proxy and onTransact must agree on them, so
         * changing an offset breaks a peer built with the old value.
         */
        static final int TRANSACTION_morceau = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_audio = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_fin = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_erreur = (IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            // attachInterface lets queryLocalInterface find this object, so asInterface in the
            // same process returns it directly rather than a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process, and
         * otherwise a Proxy that parcels each call.
         */
        public static IRappel asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface local = iBinder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IRappel) {
                return (IRappel) local;
            }
            return new Proxy(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only codes in the user range carry an interface token; enforceInterface reads it and
            // throws if it is not DESCRIPTOR.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            // INTERFACE_TRANSACTION asks which interface this is, and the descriptor is written
            // into reply.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_morceau:
                    this.morceau(data.readString(), data.readString());
                    break;
                case TRANSACTION_audio: {
                    String justificatif = data.readString();
                    // This mirrors Proxy.audio: an int 0 means no descriptor, and anything else
                    // means one follows.
                    ParcelFileDescriptor pfd = data.readInt() != 0
                        ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                    this.audio(justificatif, pfd);
                    break;
                }
                case TRANSACTION_fin:
                    this.fin(data.readString(), data.readString());
                    break;
                case TRANSACTION_erreur:
                    this.erreur(data.readString(), data.readString(), data.readString());
                    break;
                // Unknown codes go to Binder's own handling, whose result is returned.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Returning true tells Binder the code was handled; nothing is written to reply for
            // the four calls.
            return true;
        }

        private static class Proxy implements IRappel {
            private final IBinder mRemote;

            Proxy(IBinder iBinder) {
                mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * transact runs with FLAG_ONEWAY and no reply parcel, so the call returns without
             * waiting for the stub. The parcel is recycled even when transact throws.
             */
            private void envoyer(int code, Parcel mData) throws RemoteException {
                try {
                    mRemote.transact(code, mData, null, IBinder.FLAG_ONEWAY);
                } finally {
                    mData.recycle();
                }
            }

            @Override
            public void morceau(String justificatif, String texte) throws RemoteException {
                Parcel mData = Parcel.obtain();
                // The token must come first because onTransact calls enforceInterface before
                // reading any argument.
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(justificatif);
                mData.writeString(texte);
                envoyer(Stub.TRANSACTION_morceau, mData);
            }

            @Override
            public void audio(String justificatif, ParcelFileDescriptor pfd) throws RemoteException {
                Parcel mData = Parcel.obtain();
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(justificatif);
                if (pfd != null) {
                    mData.writeInt(1);
                    pfd.writeToParcel(mData, 0);
                } else {
                    mData.writeInt(0);
                }
                envoyer(Stub.TRANSACTION_audio, mData);
            }

            @Override
            public void fin(String justificatif, String json) throws RemoteException {
                Parcel mData = Parcel.obtain();
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(justificatif);
                mData.writeString(json);
                envoyer(Stub.TRANSACTION_fin, mData);
            }

            @Override
            public void erreur(String justificatif, String code, String message) throws RemoteException {
                Parcel mData = Parcel.obtain();
                mData.writeInterfaceToken(DESCRIPTOR);
                mData.writeString(justificatif);
                mData.writeString(code);
                mData.writeString(message);
                envoyer(Stub.TRANSACTION_erreur, mData);
            }
        }
    }
}
