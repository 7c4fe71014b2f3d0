/*
 * Queued for type-1 entries. It ends at once without loading anything or calling startNextTask.
 */
package app.ad.reward;

final class NoopThread extends Thread {
    @Override
    public void run () {
        return ;
    }
}
