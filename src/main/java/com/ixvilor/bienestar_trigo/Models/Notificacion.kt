package com.ixvilor.bienestar_trigo.Models

class Notificacion
