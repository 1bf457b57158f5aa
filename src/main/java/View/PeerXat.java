/*
 * Console entry point of the chat peer. It looks up the chat server in the local RMI registry,
 * then drives two nested text menus. The outer menu registers the user and enters the inner menu,
 * which can disconnect, start a conversation or list registered peers. Disconnecting returns to
 * the outer menu. The server stub isx and the current peer_name are static so Functionalities can
 * reach them.
 */
package View;

import Interface.IServerXat;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.InputMismatchException;
import java.util.Scanner;

public class PeerXat {

    public static IServerXat isx;
    public static String peer_name;
    
    public static void main(String[] args) {
        PeerXat px = new PeerXat();
        px.run();
        // Exported remote objects keep RMI threads alive after run returns, so the JVM is ended
        // explicitly.
        System.exit(0);
    }

    public void run() {
        try {
            int numPort = 1099;
            String hostname = "localhost";
            String registryURL = "rmi://" + hostname + ':' + numPort + "/ServerXat";
            isx = (IServerXat) Naming.lookup(registryURL);
            menu_options_1();
        }
        catch (Exception re) {
            System.out.println("Exception in PeerXat.run: " + re);
        }
    
    }
    
    /**
     * Non-numeric input leaves option at 0, which the menu treats as an invalid choice.
     */
    public int choose_option_m1() {
        Scanner sc = new Scanner(System.in);
        System.out.println("1-Registrarse");
        System.out.println("2-Salir de la aplicación");
        int option = 0;
        try {
            option = sc.nextInt();
        }
        catch (InputMismatchException ime) {}
        return option;
    }
    
    public void menu_options_1() throws RemoteException {
        int option = choose_option_m1();
        // After a disconnect from the inner menu, the user may register again, possibly under a
        // new name.
        while (option != 2) {
            switch(option) {
                case 1:
                    peer_name = Functionalities.registrar2servidor();
                    menu_options_2();
                    break;
                default:
                    System.out.println("Esta no es una opción del menú");
                    break;
            }
            option = choose_option_m1();
        }
    }
    
    public int choose_option_m2() {
        Scanner sc = new Scanner(System.in);
        System.out.println("1-Desconectarse");
        System.out.println("2-Iniciar una conversa");
        System.out.println("3-Mostrar los peers registrados");
        int option = 0;
        try {
            option = sc.nextInt();
        }
        catch (InputMismatchException ime) {}
        return option;
    }
    
    public void menu_options_2() throws RemoteException {
        int option = choose_option_m2();
        boolean exit = false;
        while (exit == false) {
            switch(option) {
                case 1:
                    isx.desconnectar_peer(peer_name);
                    // Cleared after the server is told, so the next registration sets it afresh.
                    peer_name = "";
                    exit = true;
                    break;
                case 2:
                    Functionalities.iniciar_conversa();
                    break;
                case 3:
                    String peers = isx.listar_registrados();
                    System.out.println("peers registrados en el sistema:\n" + peers);
                    break;
                default:
                    System.out.println("Esta no es una opción del menú");
                    break;
            }
            // The next option is read only while staying in the loop, so choosing 1 returns
            // straight to the outer menu without another prompt.
            if (exit == false) {
                option = choose_option_m2();
            }
        }
    }
    
}
