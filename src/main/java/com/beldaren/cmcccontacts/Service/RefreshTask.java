/*
 * Timer task that calls startPolling on the service's callTask each time it runs; the byte
 * constructor argument is not used.
 */
package com.beldaren.cmcccontacts.Service;

import java.util.TimerTask;

final class RefreshTask extends TimerTask
{
  final ContactsService service;

  private RefreshTask(ContactsService paramContactsService)
  {
    service = paramContactsService;
  }

  RefreshTask(ContactsService paramContactsService, byte unused)
  {
    this(paramContactsService);
  }

  @Override
  public final void run()
  {
    service.callTask.startPolling();
  }
}
