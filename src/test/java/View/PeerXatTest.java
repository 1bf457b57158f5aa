/*
 * Drives the console peer end to end through scripted keyboard lines and captured output. The
 * server is started once in this JVM, and a second peer, 'bea', is registered directly over RMI.
 * After every test, open windows are disposed and the input queue and output buffer are emptied.
 */
package View;

import static org.junit.jupiter.api.Assertions.*;

import Interface.IPeerXat;
import Interface.IServerXat;
import Interface.PeerXatImpl;
import Interface.Peer_CallbackImpl;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import javax.swing.SwingUtilities;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// The server and the peer 'ana' run as the README starts them; 'bea' is a second peer made of the same classes.
class PeerXatTest {

    /**
     * The replaced stdin blocks on this queue, so a running peer thread waits until a test adds
     * more lines.
     */
    static LinkedBlockingQueue<String> teclado = new LinkedBlockingQueue<String>();
    static ByteArrayOutputStream salida = new ByteArrayOutputStream();
    static IServerXat servidor;
    static IPeerXat bea;

    @BeforeAll
    static void arrancar() throws Exception {
        System.setIn(new InputStream() { // as at a terminal, each read gets one typed line
            public int read() { return -1; }
            public int read(byte[] b, int off, int len) {
                byte[] linea;
                try { linea = (teclado.take() + "\n").getBytes(); } catch (InterruptedException e) { return -1; }
                System.arraycopy(linea, 0, b, off, linea.length);
                return linea.length;
            }
        });
        System.setOut(new PrintStream(salida, true));
        Server.ServerXat.main(new String[0]);
        servidor = (IServerXat) Naming.lookup("rmi://localhost:1099/ServerXat");
        bea = new PeerXatImpl();
        servidor.registrar_peer(bea, "bea", new Peer_CallbackImpl());
    }

    @AfterEach
    void limpiar() {
        // Dispose does not fire windowClosing, so the map is cleared by hand.
        Functionalities.inChat.values().forEach(Window::dispose);
        Functionalities.inChat.clear();
        teclado.clear();
        salida.reset();
    }

    static Thread ana(String... lineas) {
        teclado.addAll(List.of(lineas));
        Thread peer = new Thread(() -> new PeerXat().run());
        peer.start();
        return peer;
    }

    /**
     * Adds the closing answers, waits up to ten seconds for the peer thread to end, and returns
     * everything printed so far.
     */
    static String salir(Thread peer, String... lineas) throws Exception {
        teclado.addAll(List.of(lineas));
        peer.join(10000);
        assertFalse(peer.isAlive());
        return salida.toString();
    }

    static Dialog_Chat ventana(String nombre) throws Exception {
        // Polls up to 100 times at 100 ms for the window to be registered; the empty invokeAndWait
        // then flushes pending Swing work such as queued appends.
        for (int i = 0; i < 100 && !Functionalities.inChat.containsKey(nombre); i++) Thread.sleep(100);
        SwingUtilities.invokeAndWait(() -> {});
        return Functionalities.inChat.get(nombre);
    }

    static void enviar(Dialog_Chat d, String texto) throws Exception {
        // The text is set and the button clicked on the event thread, and the second flush lets
        // appends queued by the send settle.
        SwingUtilities.invokeAndWait(() -> { d.campo_texto.setText(texto); d.boton_enviar.doClick(); });
        SwingUtilities.invokeAndWait(() -> {});
    }

    @Test
    void servidor_en_1099() throws Exception {
        assertEquals("bea", ((IServerXat) Naming.lookup("rmi://localhost:1099/ServerXat")).listar_registrados());
    }

    @Test
    void registrar_rechaza_nombre_tomado_y_avisa_a_los_demas() throws Exception {
        // Option 1, name 'bea' refused, 'ana' accepted, 1 to disconnect, then 2 to quit.
        String out = salir(ana("1", "bea", "ana", "1"), "2");
        assertTrue(out.contains("Introduce tu nombre de peer:\n***Aviso del sistema: El nombre 'bea' ya está en uso, elige otro\nIntroduce tu nombre de peer:\n"));
        assertTrue(out.contains("***Aviso del sistema: El nuevo peer con el nombre 'ana' se ha registrado"));
        assertTrue(out.contains("***Aviso del sistema: Usted se ha registrado con exito!"));
    }

    @Test
    void listar() throws Exception {
        String out = salir(ana("1", "ana", "3", "1"), "2");
        assertTrue(out.contains("peers registrados en el sistema:\nbea\nana\n"));
    }

    @Test
    void iniciar_conversa_y_errores() throws Exception {
        // Tries to chat with itself, then with an unknown name, then with 'bea', which opens a
        // window keyed 'bea'; a later request for 'bea' is refused while it is open.
        Thread peer = ana("1", "ana", "2", "ana", "2", "nadie", "2", "bea");
        assertEquals("chat with 'bea'", ventana("bea").getTitle());
        assertTrue(ventana("bea").isShowing());
        String out = salir(peer, "2", "bea", "1", "2");
        assertTrue(out.contains("Has introducido tu propio nombre!"));
        assertTrue(out.contains("El nombre introducido no existe o el usuario de este nombre está desconectado"));
        assertTrue(out.contains("Ya tienes la ventana de conversación abierta con: bea"));
    }

    @Test
    void chat_en_ambos_sentidos_y_cerrar() throws Exception {
        Thread peer = ana("1", "ana", "2", "bea");
        Dialog_Chat con_bea = ventana("bea");
        enviar(con_bea, "hola");
        assertEquals("ana: hola\n", ventana("ana").area_texto.getText());
        assertEquals("chat with 'ana'", ventana("ana").getTitle());
        // Delivers a message from 'bea' straight to ana's remote object, as bea's own window
        // would.
        servidor.buscar_peer("ana").rebre_missatge_instantani(bea, "bea", "adios");
        // Closing through WINDOW_CLOSING runs the listener that removes the map entry, and this
        // invokeAndWait also flushes the incoming append.
        SwingUtilities.invokeAndWait(() -> con_bea.dispatchEvent(new WindowEvent(con_bea, WindowEvent.WINDOW_CLOSING)));
        assertEquals("ana: hola\nbea: adios\n", con_bea.area_texto.getText());
        assertFalse(Functionalities.inChat.containsKey("bea"));
        teclado.addAll(List.of("2", "bea"));
        assertNotSame(con_bea, ventana("bea"));
        salir(peer, "1", "2");
    }

    @Test
    void linea_vacia_y_peer_caido() throws Exception {
        PeerXatImpl eva = new PeerXatImpl();
        servidor.registrar_peer(eva, "eva", new Peer_CallbackImpl());
        Thread peer = ana("1", "ana", "2", "eva");
        Dialog_Chat con_eva = ventana("eva");
        // Empty text returns before any remote call, so the area stays blank.
        enviar(con_eva, "");
        // Once 'eva' is unexported, the next send throws RemoteException and shows the unavailable
        // notice instead of an echo.
        UnicastRemoteObject.unexportObject(eva, true);
        enviar(con_eva, "hola");
        assertEquals("***Aviso del sistema: 'eva' no está disponible\n", con_eva.area_texto.getText());
        // Both peers share Functionalities.inChat in this JVM, so the missing 'ana' entry shows
        // that no message reached eva.
        assertFalse(Functionalities.inChat.containsKey("ana"));
        servidor.desconnectar_peer("eva");
        salir(peer, "1", "2");
    }

    @Test
    void desconectar() throws Exception {
        String out = salir(ana("1", "ana", "1"), "2");
        assertTrue(out.contains("***Aviso del sistema: Usted se ha desconectado\n"));
        assertTrue(out.contains("***Aviso del sistema: El peer con el nombre 'ana' se ha desconectado"));
        assertNull(servidor.buscar_peer("ana"));
        assertEquals("bea", servidor.listar_registrados());
    }

    @Test
    void opcion_erronea_y_salir() throws Exception {
        String out = salir(ana("5", "x", "1", "ana", "9", "y", "1"), "2");
        assertTrue(out.startsWith("1-Registrarse\n2-Salir de la aplicación\nEsta no es una opción del menú\n"));
        assertTrue(out.contains("3-Mostrar los peers registrados\nEsta no es una opción del menú\n"));
        // Splitting yields one more piece than there are occurrences: the wrong entries 5 and x
        // before registering and 9 and y after give four.
        assertEquals(4, out.split("Esta no es una opción del menú").length - 1, out);
    }

}
