/*
 * Prints the notices the server pushes to this peer. Each callback builds one line that starts
 * with a common system-notice prefix and writes it to standard output.
 */
package Interface;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class Peer_CallbackImpl extends UnicastRemoteObject implements IPeer_Callback  {

    public Peer_CallbackImpl() throws RemoteException {
    }

    @Override
    public void rebre_avis_connexio(boolean isRegistered, String peer_name) throws RemoteException {
        String aviso = "***Aviso del sistema: ";
        // When isRegistered is true, a fixed text is used and peer_name is not read; otherwise the
        // text names peer_name.
        if (isRegistered == true) {
            aviso += "Usted se ha registrado con exito!";
        }
        else {
            aviso += "El nuevo peer con el nombre '" + peer_name + "' se ha registrado";
        }
        System.out.println(aviso);
    }

    @Override
    public void rebre_avis_desconnexio(boolean isRegistered, String peer_name) throws RemoteException {
        String aviso = "***Aviso del sistema: ";
        // Same split as the connection notice: true uses fixed text, false names the other peer.
        if (isRegistered == true) {
            aviso += "Usted se ha desconectado";
        }
        else {
            aviso += "El peer con el nombre '" + peer_name + "' se ha desconectado";
        }
        System.out.println(aviso);
    }

    @Override
    public void rebre_avis(String avis) {
        System.out.println("***Aviso del sistema: " + avis);
    }
    
}
