/*
 * Callback through which a dialog reports the id of the pressed button.
 */
package elretix.prehistoric.game;

interface GameDialogListener
{
    void onButtonPressed(int ButtonId);
}
