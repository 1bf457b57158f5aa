/*
 * Console actions for the peer client: registering with the server under an accepted name, and
 * opening a chat window with another peer. Both actions read from one shared Scanner on System.in
 * and use the server stub in PeerXat.isx, so that stub must be looked up first. inChat maps a
 * partner's name to its open Dialog_Chat and is also written by incoming-message handling in
 * PeerXatImpl, which is why it is a concurrent map.
 */
package View;

import Interface.IPeerXat;
import Interface.PeerXatImpl;
import Interface.Peer_CallbackImpl;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

public class Functionalities {
    
    private static Scanner sc = new Scanner(System.in);
    public static Map<String, Dialog_Chat> inChat = new ConcurrentHashMap<String, Dialog_Chat>();
    
    public static String registrar2servidor() throws RemoteException {
        System.out.println("Introduce tu nombre de peer:");
        // next() reads one whitespace-delimited token, so a name cannot contain spaces.
        String peer_name = sc.next();
        // One peer object and one callback object are exported once and reused for every attempt;
        // only the name prompt repeats.
        PeerXatImpl pxi = new PeerXatImpl();
        Peer_CallbackImpl pci = new Peer_CallbackImpl();
        boolean registered = PeerXat.isx.registrar_peer(pxi, peer_name, pci);
        // The loop keeps prompting until the server returns true, then returns that name for the
        // caller to store.
        while (registered == false) {
            System.out.println("Introduce tu nombre de peer:");
            peer_name = sc.next();
            registered = PeerXat.isx.registrar_peer(pxi, peer_name, pci);
        }
        return peer_name;
    }
    
    public static void iniciar_conversa() throws RemoteException {
        System.out.println("Introduce el nombre de la persona con quien quieres conversar:");
        String receiver = sc.next();
        // Choosing oneself is refused before any server call.
        if (PeerXat.peer_name.equals(receiver)) {
            System.out.println("Has introducido tu propio nombre!");
        }
        else {
            IPeerXat ipx_r = PeerXat.isx.buscar_peer(receiver);
            // A null stub is reported as an unknown or disconnected name.
            if (ipx_r != null) {
                // At most one window per partner: an existing entry, opened by either side, is
                // kept and not replaced.
                if (Functionalities.inChat.containsKey(receiver) == false) {
                    Dialog_Chat dialog = new Dialog_Chat("chat with '" + receiver + "'", receiver, ipx_r);
                    inChat.put(receiver, dialog);
                }
                else {
                    System.out.println("Ya tienes la ventana de conversación abierta con: " + receiver);
                }   
            }
            else {
                System.out.println("El nombre introducido no existe o el usuario de este nombre está desconectado");
            }
        }
    }
    
}
