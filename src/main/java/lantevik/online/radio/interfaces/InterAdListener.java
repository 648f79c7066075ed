/*
 * Receives the position and type passed to Methods.showInter.
 */
package lantevik.online.radio.interfaces;

public interface InterAdListener {
    void onClick(int position, String type);
}
