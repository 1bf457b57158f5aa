/*
 * Receives instant messages from other peers over RMI and routes each one into a per-sender chat
 * window kept in the shared inChat map, opening that window on first contact.
 */
package Interface;

import View.Dialog_Chat;
import View.Functionalities;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class PeerXatImpl extends UnicastRemoteObject implements IPeerXat{

    /**
     * The implicit superclass constructor exports this object for remote calls, which is why it
     * declares RemoteException.
     */
    public PeerXatImpl() throws RemoteException {
    }

    @Override
    public void ping() throws RemoteException {}

    @Override
    public synchronized void rebre_missatge_instantani(IPeerXat ipx_sender, String sender, String message) throws RemoteException {
        if (Functionalities.inChat.containsKey(sender) == false) {
            String title_dialog = "chat with '" + sender + "'";
            Dialog_Chat dialog = new Dialog_Chat(title_dialog, sender, ipx_sender);
            Functionalities.inChat.put(sender, dialog);
        }
        Functionalities.inChat.get(sender).insert_text(message);
    }

    @Override
    public void entrar_grup() throws RemoteException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void deixar_grup() throws RemoteException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
