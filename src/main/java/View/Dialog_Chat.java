/*
 * A chat window with one remote peer. Typed text goes straight to that peer's remote object, and
 * incoming messages arrive through insert_text. Closing the window removes its entry from
 * Functionalities.inChat, so a later request for that peer opens a new window.
 */
package View;

import Interface.IPeerXat;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Dialog_Chat extends JDialog {

    private String peer_name;
    private IPeerXat ipx;
    JTextArea area_texto = new JTextArea(15, 35);
    JTextField campo_texto = new JTextField();
    JButton boton_enviar = new JButton("Enviar");

    public Dialog_Chat(String title, String peer_name, IPeerXat ipx) {
        // The cast selects the constructor that takes a JDialog owner; null leaves the dialog
        // without one.
        super((JDialog) null, title);
        this.peer_name = peer_name;
        this.ipx = ipx;
        area_texto.setEditable(false);
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(campo_texto, BorderLayout.CENTER);
        panel.add(boton_enviar, BorderLayout.EAST);
        add(new JScrollPane(area_texto), BorderLayout.CENTER);
        add(panel, BorderLayout.SOUTH);
        boton_enviar.addActionListener(e -> enviar());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                Functionalities.inChat.remove(Dialog_Chat.this.peer_name);
            }
        });
        pack();
        setVisible(true);
    }

    public void insert_text(String message) {
        // This can be called off the event thread, so the append is queued to Swing; the sender
        // label is this window's peer.
        SwingUtilities.invokeLater(() -> area_texto.append(peer_name + ": " + message + "\n"));
    }

    private void enviar() {
        String text = campo_texto.getText();
        if (text.isEmpty()) {
            return;
        }
        try {
            // The local peer's own remote object is looked up on the server for every send and
            // passed with its name. The local echo and clearing happen only if the remote call
            // returns.
            ipx.rebre_missatge_instantani(PeerXat.isx.buscar_peer(PeerXat.peer_name), PeerXat.peer_name, text);
            area_texto.append(PeerXat.peer_name + ": " + text + "\n");
            campo_texto.setText("");
        }
        catch (RemoteException re) {
            area_texto.append("***Aviso del sistema: '" + peer_name + "' no está disponible\n");
        }
    }

}
